/*
 * Checks that finalizing a BTrafficSettings after its dispose() leaves alone a later object made
 * for the same channel 108, whose getTrafficSettings must still succeed.
 */
package se.elnolia.uab.Proxy;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.elnolia.uab.mml.TrafficSettings;

/**
 * The B side of TrafficSettings through the J2MML stand-in.
 */
public class BTrafficSettingsTest {

	@Test
	public void collectingADisposedObjectLeavesALaterHandleAlone() {
		TrafficSettings settings = new TrafficSettings(108);
		BTrafficSettings disposed = new BTrafficSettings(settings, 108);
		assertTrue(disposed.dispose());
		BTrafficSettings later = new BTrafficSettings(settings, 108);
		disposed.finalize();
		assertTrue(later.getTrafficSettings());
	}
}
