/*
 * Checks the gas valve through menu 1006. The first data_array entry reads "open". A "close"
 * control carrying number 1 answers "ok", and the same entry then reads "close".
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GasTest {

    @Test
    public void closeShutsTheValveAndStatusShowsItInItsEntry() throws Exception {
        Wallpad.start();
        assertEquals("open", Wallpad.status(1006, 0, 0).getJSONArray("data_array").getJSONObject(0).getString("state"));

        assertEquals("ok", Wallpad.control(1006, 0, 0, "close", ",\"number\":1").getString("result"));

        assertEquals("close", Wallpad.status(1006, 0, 0).getJSONArray("data_array").getJSONObject(0).getString("state"));
    }
}
