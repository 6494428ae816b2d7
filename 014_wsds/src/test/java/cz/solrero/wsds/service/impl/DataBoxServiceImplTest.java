/*
 * Tests DataBoxServiceImpl against an IsdsStubServer that is started once for the class and shared
 * by all tests. Each test builds its own service and box records through WsDsTestSupport. Records
 * from earlier tests may remain, so the checks look only for the ids each test created. The tests
 * cover saving, listing, editing and deleting a record, checking a box and reading its owner, the
 * errors for an unknown box and a refused login, and recovery after the database rejects a record.
 */
package cz.solrero.wsds.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.solrero.wsds.bo.DataBoxEntity;
import cz.solrero.wsds.service.OwnerInfo;

import isdsstub.IsdsStubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DataBoxServiceImplTest {

	private static IsdsStubServer server;
	private static String uri;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the server pick a free port, which getPort then reports.
		server = IsdsStubServer.start(0, null);
		uri = "http://localhost:" + server.getPort() + "/DS/";
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Records are compared by id, so membership checks do not depend on how DataBoxEntity defines
	 * equality.
	 */
	private static List<Integer> ids(List<DataBoxEntity> boxes) {
		List<Integer> ids = new ArrayList<Integer>();
		for (DataBoxEntity box : boxes) {
			ids.add(box.getId());
		}
		return ids;
	}

	@Test
	public void boxRecordIsCreatedListedChangedAndDeleted() throws Exception {
		DataBoxServiceImpl service = WsDsTestSupport.dataBoxService();
		DataBoxEntity box = WsDsTestSupport.box(service, uri, "pst4p2a", "posta01", "Heslo01");
		assertNotNull(box.getId());
		assertTrue(ids(service.allDataBoxes()).contains(box.getId()));

		assertEquals("Test pst4p2a", service.dataBox(box.getId()).getDescription());
		box.setDescription("Podatelna");
		// The change is read back through dataBox to show it was stored and not only set on the
		// local object.
		service.mergeAndPut(box);
		assertEquals("Podatelna", service.dataBox(box.getId()).getDescription());

		service.delete(box);
		assertFalse(ids(service.allDataBoxes()).contains(box.getId()));
	}

	@Test
	public void boxIsCheckedFoundAndItsOwnerRead() throws Exception {
		DataBoxServiceImpl service = WsDsTestSupport.dataBoxService();
		DataBoxEntity box = WsDsTestSupport.box(service, uri, "pst4p2a", "posta01", "Heslo01");
		// The server accepts these credentials, so the check passes.
		assertTrue(service.checkDataBox(box));

		OwnerInfo criteria = new OwnerInfo();
		criteria.setFirmName("Městský úřad");
		// A search by firm name must return exactly one owner, the office box.
		List<OwnerInfo> found = service.findDataBoxOwners(box.getId(), criteria);
		assertEquals(1, found.size());
		assertEquals("urd7k3m", found.get(0).getDataBoxId());
		assertEquals("OVM", found.get(0).getDataBoxType());

		OwnerInfo owner = service.getOwnerInfoFromLogin(box.getId());
		assertEquals("12345678", owner.getIc());
		assertEquals("Poštovní služby Solrero s.r.o.", owner.getFirmName());
	}

	@Test
	public void unknownBoxOrRefusedLoginGiveNoResult() throws Exception {
		DataBoxServiceImpl service = WsDsTestSupport.dataBoxService();
		// the server answers "box not found" with an error status
		DataBoxEntity unknown = WsDsTestSupport.box(service, uri, "xxx0000", "posta01", "Heslo01");
		// checkDataBox reports an unknown box as false rather than throwing.
		assertFalse(service.checkDataBox(unknown));
		OwnerInfo criteria = new OwnerInfo();
		criteria.setIc("00000000");
		try {
			service.findDataBoxOwners(unknown.getId(), criteria);
			fail("nothing found must be an error");
		} catch (Exception e) {
			// An empty search result reaches the caller as an exception with this message.
			assertEquals("Nenalezeno.", e.getMessage());
		}
		// wrong password: the server refuses the login
		DataBoxEntity refused = WsDsTestSupport.box(service, uri, "pst4p2a", "posta01", "spatne");
		assertFalse(service.checkDataBox(refused));
		try {
			service.getOwnerInfoFromLogin(refused.getId());
			fail("a refused login must be an error");
		} catch (Exception e) {
			// The refusal reaches the caller as an exception whose message includes HTTP status
			// 401.
			assertTrue(e.getMessage(), e.getMessage().contains("401"));
		}
	}

	@Test
	public void refusedBoxRecordLeavesLaterSavesWorking() throws Exception {
		DataBoxServiceImpl service = WsDsTestSupport.dataBoxService();
		DataBoxEntity tooLong = new DataBoxEntity();
		tooLong.setCode("pst4p2a");
		// the description column holds 255 characters
		tooLong.setDescription("x".repeat(300));
		tooLong.setUriAuthBase(uri);
		tooLong.setLogin("posta01");
		tooLong.setPassword("Heslo01");
		try {
			// put must throw because the description is 300 characters long; the exception is
			// expected and ignored.
			service.put(tooLong);
			fail("the database refuses a description longer than its column");
		} catch (Exception e) {
		}
		// The same service must still save a valid record afterwards, so the failed insert must
		// not leave it unusable.
		DataBoxEntity box = WsDsTestSupport.box(service, uri, "pst4p2a", "posta01", "Heslo01");
		assertTrue(ids(service.allDataBoxes()).contains(box.getId()));
	}
}
