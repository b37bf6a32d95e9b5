/*
 * Assigns a fixed integer id to each bindable property name used by data binding, with _all as
 * zero.
 */
package kr.co.braterex.genplayer;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int visible = 2;

  public static final int presenter = 3;

  public static final int vm = 4;

  public static final int viewModel = 5;

  public static final int speed = 6;

  public static final int flag = 7;

  public static final int speedText = 8;
}
