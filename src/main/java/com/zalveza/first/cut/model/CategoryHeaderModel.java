/*
 * Empty class with no fields or methods, usable only as a type.
 */
package com.zalveza.first.cut.model;

public class CategoryHeaderModel {
}
