/*
 * Annotation type whose string constants name error categories: HTTP, network, server and
 * unexpected.
 */
package com.valtarex.data.source.remote.api.error;

@interface Type {
  String HTTP = "HTTP";
  String NETWORK = "NETWORK";
  String SERVER = "SERVER";
  String UNEXPECTED = "UNEXPECTED";
}
