/*
 * Declares a class that has no fields or methods.
 */
package com.brirolio.widget;

public class HorizontalPickerViewFromDraw {}
