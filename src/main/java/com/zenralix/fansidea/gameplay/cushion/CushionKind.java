/*
 * Fixed set of cushion variants, each carrying a lowercase string name that serializedName returns
 * unchanged.
 */
package com.zenralix.fansidea.gameplay.cushion;

public enum CushionKind {
    CONTAINER("container"),
    TNT("tnt"),
    POSE("pose"),
    CAPTURE("capture"),
    RGB("rgb");

    private final String serializedName;

    CushionKind(String serializedName) {
        this.serializedName = serializedName;
    }

    public String serializedName() {
        return this.serializedName;
    }
}
