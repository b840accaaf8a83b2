/*
 * Runs DeviceInfoTask on a plain thread and, through a recording callback, checks that exactly one
 * result or error reaches the main thread. runInBackground joins the worker and then still waits,
 * because delivery happens on the main thread. The tests check the device facts built from
 * Robolectric's Build values, and what a provider given a null context reports.
 */
package com.anchorfree.hydrasdk.api.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.anchorfree.hydrasdk.api.ResultCallback;
import com.anchorfree.hydrasdk.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTaskTest {

    /**
     * Records results and errors in one list in arrival order, asserting on each call that it runs
     * on the main looper.
     */
    static final class Results implements ResultCallback<DeviceInfo> {
        final List<Object> delivered = new ArrayList<>();

        @Override
        public void onResult(DeviceInfo result) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            delivered.add(result);
        }

        @Override
        public void onError(ApiException error) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            delivered.add(error);
        }
    }

    static Results runInBackground(DeviceInfoProvider provider) throws InterruptedException {
        Results results = new Results();
        Thread thread = new Thread(new DeviceInfoTask(provider, results));
        thread.start();
        // join alone does not ensure the main-thread delivery has happened, so Wait.until follows
        // it, and the size check then catches a second delivery.
        thread.join();
        Wait.until(() -> !results.delivered.isEmpty());
        assertEquals(1, results.delivered.size());
        return results;
    }

    static DeviceInfo deviceInfo() throws InterruptedException {
        return (DeviceInfo) runInBackground(new DeviceInfoProvider(RuntimeEnvironment.getApplication())).delivered.get(0);
    }

    @Test
    public void deliversTheDeviceFactsOnceOnTheMainThread() throws InterruptedException {
        ShadowBuild.setManufacturer("google");
        ShadowBuild.setModel("Pixel 8");
        DeviceInfo info = deviceInfo();
        assertEquals("android", info.platform);
        // Manufacturer and model are expected to be joined with the manufacturer capitalized:
        // google plus Pixel 8 gives Google Pixel 8.
        assertEquals("Google Pixel 8", info.model);
        assertEquals(TimeZone.getDefault().getID(), info.timeZone);
        // The advertising id is expected as an empty string here, not null.
        assertEquals("", info.advertisingId);

        // A model that already starts with the manufacturer name is expected not to repeat it.
        ShadowBuild.setModel("google Pixel 8");
        assertEquals("Google Pixel 8", deviceInfo().model);
    }

    @Test
    public void aFailureArrivesAsAnApiExceptionWithItsCause() throws InterruptedException {
        // A provider given a null context is expected to fail inside the task with a
        // NullPointerException, delivered as a plain ApiException that wraps it.
        ApiException error = (ApiException) runInBackground(new DeviceInfoProvider(null)).delivered.get(0);
        assertEquals(ApiException.class, error.getClass());
        assertEquals(NullPointerException.class, error.getCause().getClass());
    }
}
