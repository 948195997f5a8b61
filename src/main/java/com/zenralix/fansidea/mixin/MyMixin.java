/*
 * Declares an empty abstract class with no annotations or members.
 */
package com.zenralix.fansidea.mixin;

public abstract class MyMixin {
}
