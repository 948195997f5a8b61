/*
 * Declares an empty public class with no fields, methods or explicit constructors.
 */
package com.zenralix.fansidea.datagen;

public class DataGenUtil {
}
