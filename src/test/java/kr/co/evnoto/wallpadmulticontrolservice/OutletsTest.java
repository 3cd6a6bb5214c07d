/*
 * A status request (reason 0) to menu 1002, sent with no data, is answered with exactly "{}" once
 * the service has started.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutletsTest {

    @Test
    public void statusAnswersAnEmptyObject() throws Exception {
        Wallpad.start();
        assertEquals("{}", Wallpad.send(0, 1002, 0, 0, null));
    }
}
