/*
 * Carries no state or behaviour; only its type exists.
 */
package com.zalveza.first.cut.model;

public class CommentModel {
}
