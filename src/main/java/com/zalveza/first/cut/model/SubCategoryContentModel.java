package com.zalveza.first.cut.model;

/**
 * A related video row; it reads the same video fields as a category row.
 */
public class SubCategoryContentModel extends CategoryContentModel {
}
