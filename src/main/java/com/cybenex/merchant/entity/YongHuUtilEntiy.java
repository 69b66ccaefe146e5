/*
 * Pins UtilEntiy's type argument to YongHuEntity so the type can be named without generics.
 */
package com.cybenex.merchant.entity;

public class YongHuUtilEntiy extends UtilEntiy<YongHuEntity>
{
}
