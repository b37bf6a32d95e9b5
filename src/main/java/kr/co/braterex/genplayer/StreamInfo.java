package kr.co.braterex.genplayer;

/*
    방송/VOD 정보
 */

public class StreamInfo {

    public String url;                // URL
    public String streamId;           // 스트림 아이디
    public String nickname;           // 닉네임
    public String thumbnailUrl;       // 썸네일 URL
    public String category;           // 카테고리
    public String roomTitle;          // 방송 방제
    public int    viewerCount;        // 조회수
    public int    status;             // 상태
    public int    type;               // 타입
    public int    index;              // index 값
    public int    startTime;          // 방송 시작 시간
    public int    endTime;            // 방송 종료 시간
    public int    duration;           // 길이
    public int    width;              // 썸네일 가로
    public int    height;             // 썸네일 세로
    public int    quality;            // 퀄리티
}
