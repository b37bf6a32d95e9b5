package kr.co.braterex.genplayer;

public class BaseDataHolder extends PacketItem {
    public LayoutNode data;
}
