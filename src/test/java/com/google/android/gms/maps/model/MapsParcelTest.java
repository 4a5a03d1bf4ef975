/*
 * Checks that the maps model types keep their values through a write to and a read from an Android
 * Parcel under Robolectric. Each test builds models with known values, sends each through
 * roundTrip with a creator, and compares the fields read back, with points compared exactly.
 * roundTrip also writes a trailing int, so a reader that stops at the wrong place fails.
 */
package com.google.android.gms.maps.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsParcelTest {
  private final IBinder binder = new Binder();
  private final LatLng southwest = new LatLng(1, -33.9, 151.1);
  private final LatLng northeast = new LatLng(1, -33.8, 151.3);

  /** Writes the model, then reads it back through the creator. */
  private static <T> T roundTrip(Parcelable model, Parcelable.Creator<T> creator) {
    // The parcel is obtained per call and recycled in the finally block, so a failed assertion
    // still returns it to the pool.
    Parcel parcel = Parcel.obtain();
    try {
      model.writeToParcel(parcel, 0);
      // If the creator read fewer or more bytes than were written, the next int read would not be
      // this 42.
      parcel.writeInt(42);
      // Writing leaves the position at the end, so reading must be moved back to the first byte.
      parcel.setDataPosition(0);
      T read = creator.createFromParcel(parcel);
      // The reader stops at the object's end, before what follows it.
      assertEquals(42, parcel.readInt());
      return read;
    } finally {
      parcel.recycle();
    }
  }

  private static void assertPoint(LatLng expected, LatLng actual) {
    // A delta of 0 demands exactly equal doubles, so any loss of precision in the parcel fails the
    // test.
    assertEquals(expected.b_3, actual.b_3, 0);
    assertEquals(expected.c, actual.c, 0);
  }

  @Test
  public void pointsBoundsAndRegionsRoundTrip() {
    LatLng point = roundTrip(southwest, LatLng.a);
    assertEquals(1, point.a());
    assertPoint(southwest, point);

    // The null third argument checks that an absent point reads back as null rather than as some
    // default point.
    LatLngBounds bounds = roundTrip(new LatLngBounds(2, southwest, null), LatLngBounds.a);
    assertEquals(2, bounds.a());
    assertPoint(southwest, bounds.b_3);
    assertNull(bounds.c);

    LatLngBounds box = new LatLngBounds(1, southwest, northeast);
    VisibleRegion region = roundTrip(
        new VisibleRegion(3, southwest, northeast, northeast, southwest, box), new n());
    assertEquals(3, region.a());
    assertPoint(southwest, region.b_3);
    assertPoint(northeast, region.c);
    assertPoint(northeast, region.d);
    assertPoint(southwest, region.e);
    assertPoint(northeast, region.f.c);
  }

  @Test
  public void overlaysAndTilesRoundTrip() {
    LatLngBounds box = new LatLngBounds(1, southwest, northeast);
    GroundOverlayOptions ground = roundTrip(new GroundOverlayOptions(
        1, binder, southwest, 10, 20, box, 30, 2, true, 0.5f, 0.25f, 0.75f), new d());
    // assertSame rather than assertEquals: within one process the binder must come back as the
    // very object that was written.
    assertSame(binder, ground.a());
    assertPoint(southwest, ground.c());
    assertEquals(20, ground.e(), 0);
    assertPoint(northeast, ground.f().c);
    assertEquals(30, ground.g(), 0);
    assertTrue(ground.l());
    assertEquals(0.5f, ground.i(), 0);
    assertEquals(0.75f, ground.k(), 0);

    Tile tile = roundTrip(new Tile(1, 256, 128, new byte[] {1, 2, 3}), new j());
    assertEquals(256, tile.b_3);
    assertEquals(128, tile.c);
    assertArrayEquals(new byte[] {1, 2, 3}, tile.d);
    assertNull(roundTrip(m.b, new j()).d);

    TileOverlayOptions overlay = roundTrip(new TileOverlayOptions(1, binder, true, 4), new l());
    assertSame(binder, overlay.b());
    assertTrue(overlay.d());
    assertEquals(4, overlay.c(), 0);
  }

  @Test
  public void shapesAndMarkersRoundTrip() {
    List<LatLng> outline = List.of(southwest, northeast, new LatLng(1, -33.7, 151.2));
    List<String> holes = new ArrayList<>(List.of("hole"));
    // Colours with the top bit set, such as 0xff0000ff (-16776961 as an int), check that negative
    // ints keep their sign.
    PolygonOptions polygon = roundTrip(
        new PolygonOptions(1, outline, holes, 3, 0xff0000ff, 0x8000ff00, 1, true, false), new h());
    assertEquals(3, polygon.c().size());
    assertPoint(northeast, polygon.c().get(1));
    // List equality is element by element, so the ArrayList compares equal to whatever list type
    // the reader builds.
    assertEquals(holes, polygon.b());
    assertEquals(0xff0000ff, polygon.e());
    assertEquals(0x8000ff00, polygon.f());

    PolylineOptions line = roundTrip(
        new PolylineOptions(1, outline, 5, 0xff00ff00, 2, false, true), new i());
    assertPoint(southwest, line.b().get(0));
    assertEquals(5, line.c(), 0);
    assertEquals(0xff00ff00, line.d());
    assertTrue(line.g());

    MarkerOptions marker = new MarkerOptions(
        1, southwest, "Opera", null, binder, 0.5f, 1, true, true, false, 90, 0.2f, 0.3f);
    MarkerOptions read = roundTrip(marker, new g());
    assertPoint(southwest, read.c());
    assertEquals("Opera", read.d());
    // The null passed as the fourth constructor argument must come back as null.
    assertNull(read.e());
    assertSame(binder, read.b());
    assertEquals(90, read.k(), 0);
    assertEquals(0.2f, read.l(), 0);
    assertEquals(0.3f, read.m(), 0);

    // The older writer leaves out ids 10 to 13; the reader takes their defaults.
    Parcel parcel = Parcel.obtain();
    t.a(marker, parcel, 0);
    parcel.setDataPosition(0);
    // Unlike roundTrip, this read has no sentinel after the object, so nothing checks where it
    // stops.
    MarkerOptions older = new g().createFromParcel(parcel);
    parcel.recycle();
    assertEquals("Opera", older.d());
    // The marker was written with 90 and 0.2, yet these read back as 0 and 0.5, so those values
    // were left out rather than read.
    assertEquals(0, older.k(), 0);
    assertEquals(0.5f, older.l(), 0);
  }

}
