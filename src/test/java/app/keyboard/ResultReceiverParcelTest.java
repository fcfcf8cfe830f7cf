/*
 * Round-trips a ResultReceiverParcel through a Parcel and checks that a send on the copy reaches
 * the onReceiveResult of the receiver that was written. The one-element arrays let the anonymous
 * subclass hand back the code and bundle it got.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiverParcelTest {

    @After
    public void forgetApplicationContext() {
        // HeartbeatTask keeps the first application's context only while none is held
        AppContextHolder.appContext = null;
    }

    @Test
    public void copyFromParcelSendsBackToOriginal() {
        final int[] received = new int[1];
        final Bundle[] data = new Bundle[1];
        // No handler: the values are checked right after send returns, with no looper run in
        // between.
        ResultReceiverParcel original = new ResultReceiverParcel((android.os.Handler) null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                received[0] = resultCode;
                data[0] = resultData;
            }
        };
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // Rewinds to the start so CREATOR reads back exactly what writeToParcel wrote.
        parcel.setDataPosition(0);
        ResultReceiverParcel copy = ResultReceiverParcel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Bundle result = new Bundle();
        result.putInt("n", 7);
        copy.send(3, result);

        assertEquals(3, received[0]);
        assertEquals(7, data[0].getInt("n"));
    }
}
