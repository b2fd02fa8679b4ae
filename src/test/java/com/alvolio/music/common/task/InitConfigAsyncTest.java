package com.alvolio.music.common.task;

import com.alvolio.music.common.Config;
import com.alvolio.music.interfaces.InitListen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The update check reads its URL from assets/config.xml; a missing file reports a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class InitConfigAsyncTest {

    private Config config;
    private String failed;

    private void run(String file) throws Exception {
        InitConfigAsync task = new InitConfigAsync(RuntimeEnvironment.getApplication());
        task.setInitListener(new InitListen() {
            @Override
            public void initSuccess(Config c) {
                config = c;
            }

            @Override
            public void initFailed(String msg) {
                failed = msg;
            }
        });
        task.execute(file).get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void committedConfigPointsTheUpdateCheckAtThisMachine() throws Exception {
        run("config.xml");
        assertNull(failed);
        // callers append the school id
        assertEquals("http://127.0.0.1:8080/api/getClientVersion?client_type=2&type=3&school_id=",
                config.CheckUpdataURL);
    }

    @Test
    public void missingFileReportsFailure() throws Exception {
        run("absent.xml");
        assertNull(config);
        assertNotNull(failed);
        assertTrue(failed.startsWith("读取配置失败"));
    }
}
