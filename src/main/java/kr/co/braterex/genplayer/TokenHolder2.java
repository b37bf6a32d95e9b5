package kr.co.braterex.genplayer;

public class TokenHolder2 {
    private final String token;

    public TokenHolder2(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }
}
