package com.snappydb;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SnappyDBTest {

    public static class Item {
        public String key;
        public int score;

        public Item() {
        }

        Item(String key, int score) {
            this.key = key;
            this.score = score;
        }
    }

    private DB db;

    @Before
    public void open() throws SnappydbException {
        db = DBFactory.open(RuntimeEnvironment.getApplication(), "test");
    }

    @After
    public void close() throws SnappydbException {
        db.close();
    }

    @Test
    public void putGetDelRoundTripSurvivesReopen() throws SnappydbException {
        db.put("a", new Item("a", 1));
        db.put("a", new Item("a", 2));
        db.close();
        Context context = RuntimeEnvironment.getApplication();
        db = DBFactory.open(context, "test");
        assertEquals(2, db.get("a", Item.class).score);

        db.del("a");
        try {
            db.get("a", Item.class);
            fail("a deleted key must throw");
        } catch (SnappydbException expected) {
        }
    }

    @Test
    public void listPutUnderAKeyReadsBackAsArray() throws SnappydbException {
        List<Item> list = new ArrayList<Item>();
        list.add(new Item("x", 1));
        list.add(new Item("y", 2));
        db.put("list", list);
        Item[] items = db.getObjectArray("list", Item.class);
        assertEquals(2, items.length);
        assertEquals("y", items[1].key);
    }

    @Test(expected = SnappydbException.class)
    public void missingKeyThrows() throws SnappydbException {
        db.get("never-put", Item.class);
    }

    @Test(expected = SnappydbException.class)
    public void closedStoreThrows() throws SnappydbException {
        db.close();
        db.put("a", new Item("a", 1));
    }
}
