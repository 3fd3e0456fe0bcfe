/*
 * Article record of twelve String fields, counts and dates included. Lombok generates accessors,
 * equals, hashCode, toString, an empty constructor and an all-fields one.
 */
package com.valtarex.data.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Article {
    public String content;
    public String id;
    public String nextpage;
    public String publishedDate;
    public String site;
    public String source;
    public String sub_site;
    public String summary;
    public String thumb;
    public String title;
    public String viewCount;

    public String catid;
}
