/*
 * Groups a list of articles with layout flags and a total count; Lombok generates accessors.
 */
package com.valtarex.data.model;

import java.util.ArrayList;

import lombok.Data;

@Data
public class ArticleGroup {
    public ArrayList<Article> articles;
    public boolean haveAds;
    public boolean isLeft;
    public int totalArcs;
}
