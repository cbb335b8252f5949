package se.elnolia.uab.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * ProdInfo through the J2lic stand-in, which stands for a licence server that can't be had.
 */
public class ProdInfoTest {

	@Test
	public void licenceIsRefused() {
		ProdInfo info = ProdInfo.getHandle();
		assertNull(info.checkLicence("MML Tool", "1/CXA 101", ProdInfoConstants.LICTARGET_ANY, 0));
		assertEquals(ProdInfoConstants.LICERR_NOEXIST, info.getError());
		assertEquals("No licence exists for the product", info.getFormattedError());
	}
}
