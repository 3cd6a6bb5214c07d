/*
 * Exercises the shared device-API calls through the gas API bound to the test's device service.
 * The checks cover the change broadcast, the log switch, and the transaction counters with their
 * success rates.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.braletor.wallpadapi.GasAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * WallPadDevAPI's public calls, through a real device API and the device service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DevAPITest {

    private static long sent(String action) {
        // Runs pending main-looper tasks first, so any broadcast posted there has been sent before
        // counting. The count covers every broadcast since the test began.
        shadowOf(getMainLooper()).idle();
        List<Intent> intents = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return intents.stream().filter(i -> action.equals(i.getAction())).count();
    }

    @Test
    public void changeBroadcastGoesOutOnlyWhileRegistered() throws Exception {
        GasAPI gas = Wallpad.bind().Get_GasController();
        gas.regChangedBR("TEST_GAS_BR");
        gas.SetClose((byte) 0);
        assertEquals(1, sent("TEST_GAS_BR"));

        gas.unregChangedBR(null);
        gas.SetClose((byte) 0);
        // The count is cumulative, so an unchanged 1 means the second close sent no broadcast.
        assertEquals(1, sent("TEST_GAS_BR"));
    }

    @Test
    public void logSwitchIsKeptByTheDeviceService() throws Exception {
        GasAPI gas = Wallpad.bind().Get_GasController();
        gas.SetLogOnOff(true);
        assertTrue(gas.GetLogOnOff());
        gas.SetLogOnOff(false);
        assertFalse(gas.GetLogOnOff());
    }

    @Test
    public void transactionsCountSuccessesAndTheFailureReply() throws Exception {
        GasAPI gas = Wallpad.bind().Get_GasController();
        assertEquals(0, gas.Refresh((byte) 0, false));
        assertEquals(0, gas.SetClose((byte) 0));
        // Valve 9 is refused with -11, which ErrStr then formats as text.
        assertEquals(-11, gas.SetClose((byte) 9));
        assertEquals("Device Error (-11)", gas.ErrorCode.ErrStr());

        // There are three transactions: two successes, then one failure. The list of the last 2
        // reads {1, 0}, that is success then failure, in call order.
        assertEquals(0, gas.TRInfo.GetTransactionList(2));
        assertEquals(2, gas.TRInfo.totalSuccess);
        assertEquals(1, gas.TRInfo.totalFail);
        assertArrayEquals(new byte[] { 1, 0 }, gas.TRInfo.recentList);
        // Over the totals, 2 of 3 succeeded, giving 66.67. Over the 2-entry recent list, 1 of 2
        // succeeded, giving 50.
        assertEquals(200.0 / 3, gas.TRInfo.GetSuccessRate(true), 0.001);
        assertEquals(50.0, gas.TRInfo.GetSuccessRate(false), 0.001);
    }
}
