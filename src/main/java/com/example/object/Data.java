/*
 * Holds a single public banner string and has no behavior.
 */
package com.example.object;

public class Data {
    public String banner;
}
