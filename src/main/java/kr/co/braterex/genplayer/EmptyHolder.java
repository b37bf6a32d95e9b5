/*
 * Class with no fields or methods; its instances carry no state.
 */
package kr.co.braterex.genplayer;

public class EmptyHolder {
}
