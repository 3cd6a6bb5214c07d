package kr.co.evnoto.wallpadmulticontrolservice.data;

/**
 * Top level of a request: {"type":"request","reason":R,"menu":M,"kind":K,"position":P,...}.
 * number is the new password (menu 1008), name the serial and id the uid of a mobile (menu 1009).
 */
public class BasicData {
    private String type;
    private int reason;
    private int menu;
    private int kind;
    private int position;
    private String number;
    private String name;
    private String id;

    public String getType() {
        return type;
    }

    public int getReason() {
        return reason;
    }

    public int getMenu() {
        return menu;
    }

    public int getKind() {
        return kind;
    }

    public int getPosition() {
        return position;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
