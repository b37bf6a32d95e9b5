package kr.co.braterex.genplayer;

public class TokenHolder {
    private String token;

    public String getToken() {
        return token;
    }

    public TokenHolder(String token) {
        this.token = token;
    }

}
