/*
 * Pins UtilEntiy's type argument to OrderEntity so the type can be named without generics.
 */
package com.cybenex.merchant.entity;

public class OrderUtilEntiy extends UtilEntiy<OrderEntity>
{
}
