/*
 * Pins UtilEntiy's type argument to JiFenManageEntity so the type can be named without generics.
 */
package com.cybenex.merchant.entity;

public class JiFenManageUtilEntiy extends UtilEntiy<JiFenManageEntity>
{
}
