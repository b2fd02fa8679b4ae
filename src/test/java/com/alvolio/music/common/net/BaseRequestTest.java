package com.alvolio.music.common.net;

import com.alvolio.music.modules.parents.modules.mine.request.UpdateName;
import com.alvolio.music.modules.simulation.vo.request.GetExamRequest;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The parameter rules of BaseRequest.getMapParams, through the app's own request classes.
 */
public class BaseRequestTest {

    /** Two levels below ParentUpdateUserInfoRequest, with the names the map always skips. */
    static class DeeperName extends UpdateName {
        private static final long serialVersionUID = 1L;
        public String url = "http://127.0.0.1/";
        public int level = 3;

        DeeperName() {
            super(7, 1, "小明");
        }
    }

    @Test
    public void subclassFieldsComeFirstThenTheDirectSuperclass() {
        Map<String, String> params = new UpdateName(7, 1, "小明").getMapParams();

        assertEquals("name", params.keySet().iterator().next());
        assertEquals(new HashSet<>(Arrays.asList("name", "id", "type")), params.keySet());
        assertEquals("小明", params.get("name"));
        assertEquals("7", params.get("id"));
        assertEquals("1", params.get("type"));
        // A null field is sent as the text "null".
        assertEquals("null", new UpdateName(7, 1, null).getMapParams().get("name"));
    }

    @Test
    public void urlAndSerialVersionUidAreSkippedAndNothingDeeperIsRead() {
        Map<String, String> params = new DeeperName().getMapParams();

        // level from the class itself, name from UpdateName; id and type sit one level deeper.
        assertEquals(new HashSet<>(Arrays.asList("level", "name")), params.keySet());
        assertEquals("3", params.get("level"));
    }

    @Test
    public void namedExclusionsApplyToSubclassFieldsOnly() {
        UpdateName request = new UpdateName(7, 1, "小明");

        assertEquals(new HashSet<>(Arrays.asList("id", "type")), request.getMapParams("name").keySet());
        assertEquals(new HashSet<>(Arrays.asList("name", "id", "type")), request.getMapParams("id").keySet());
    }

    @Test
    public void requestWithoutFieldsGivesAnEmptyMapOrNullWithExclusions() {
        GetExamRequest request = new GetExamRequest();

        assertTrue(request.getMapParams().isEmpty());
        assertNull(request.getMapParams("page"));
    }
}
