package standin;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * STAND-IN for the mobile app: sends one JSON request, given as the argument, to the service on
 * 127.0.0.1:9998 as a serialized String and prints the reply (waiting 15 s at most).
 */
public class MobileClient {

    public static void main(String[] args) throws Exception {
        System.out.println(request(args[0]));
    }

    public static String request(String json) throws Exception {
        try (Socket s = new Socket("127.0.0.1", 9998)) {
            s.setSoTimeout(15000);
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
            out.writeObject(json);
            out.flush();
            return (String) new ObjectInputStream(s.getInputStream()).readObject();
        }
    }
}
