/*
 * Drives the app-catalogue, clip, stylesheet and content providers of the test model through
 * remote fetches and then local reads. Each test checks both what the server returns and what is
 * kept in the store afterwards. The stylesheet tests read the generated file from disk through the
 * read helper and check only its opening text.
 */
package com.dormevio.zhiyue.android.api.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.StreamUtils;

import org.apache.http.HttpException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

/** Jobs 1-4: the app catalogue, the clip list, the article stylesheet, score rules and top-ups. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends ApiTestBase {

    @Test
    public void searchesAppsAndFetchesThePortal() throws Exception {
        AppClipApi api = model.getAppClipApi();
        assertEquals("[{\"id\":\"a2\",\"name\":\"Bike Repair\"}]", json(api.searchApp("bike", "u1")));
        // This counts the "id" keys: three apps split into four pieces, so length minus one is 3.
        assertEquals(3, json(api.fetchPortalAll(FetchPolicy.REMOTE_FIRST)).split("\"id\"").length - 1);
        // The LOCAL read sees the copy stored by the REMOTE_FIRST fetch just before it.
        assertTrue(json(api.fetchPortalAll(FetchPolicy.LOCAL)).contains("Library"));
        assertNull(api.fetchBookmarkApps(FetchPolicy.LOCAL_FIRST));
    }

    @Test
    public void portalAppsOfAnAreaAreStoredAndDropped() throws Exception {
        AppClipApi api = model.getAppClipApi();
        // Apps are stored per area. area1 and area2 return different sets, and a LOCAL read of
        // area1 gives exactly what the remote call returned.
        String apps = json(api.fetchPortalApps(FetchPolicy.REMOTE_ONLY, "area1", "u1"));
        assertTrue(apps.contains("Bakery") && apps.contains("Bike Repair") && !apps.contains("Library"));
        assertTrue(json(api.fetchPortalApps(FetchPolicy.REMOTE_ONLY, "area2", "u1")).contains("Library"));
        assertEquals(apps, json(api.fetchPortalApps(FetchPolicy.LOCAL, "area1", "u1")));

        // removeCache drops the stored copy for the given area, so the next LOCAL read of it is
        // null.
        api.removeCache("area1");

        assertNull(api.fetchPortalApps(FetchPolicy.LOCAL, "area1", "u1"));
    }

    /**
     * An area with no apps makes the fetch throw HttpException rather than return an empty list.
     */
    @Test(expected = HttpException.class)
    public void anAreaWithoutAppsIsReported() throws Exception {
        model.getAppClipApi().fetchPortalApps(FetchPolicy.REMOTE_ONLY, "area9", "u1");
    }

    @Test
    public void clipListKeepsItsColumnTypes() throws Exception {
        ClipMetaList clips = model.getClipCacheHolder().getClips(FetchPolicy.REMOTE_ONLY, true, false);

        assertEquals(27, clips.size());
        // Index 1 comes out as the square column type, so the enum value survives the JSON
        // mapping.
        assertEquals(ClipMeta.ColumnType.square, clips.get(1).getColumnType());
        assertEquals("News", model.getClipCacheHolder().getClips(FetchPolicy.LOCAL, true, false).get(0).getName());
    }

    /**
     * Reads a whole file as UTF-8 text. Try-with-resources closes the stream even when reading
     * throws.
     */
    private static String read(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return StreamUtils.readString(in, "UTF-8");
        }
    }

    @Test
    public void articleStylesheetIsWrittenFromTheConfigThenKept() throws Exception {
        CssFileManager css = model.getCssFileManager();

        // Asking for the local file writes it from the config when needed, and its absolute path
        // equals getCssFileName.
        File file = css.getLocalCssFile();

        assertEquals(file.getAbsolutePath(), css.getCssFileName());
        assertTrue(read(file).startsWith("body{margin:0}\n.content{font-size:17px;}"));
        // Regenerating a non-empty file leaves its opening rule in place.
        css.genLocalCssFile();
        assertTrue(read(file).startsWith("body{margin:0}\n"));
        // writeCss puts the given rules first and the .content rule after them, separated by a
        // newline.
        css.writeCss("p{color:red}");
        assertTrue(read(css.getLocalCssFile()).startsWith("p{color:red}\n.content{font-size:17px;}"));
    }

    @Test
    public void defaultStylesheetIsWrittenWhenTheFileIsEmpty() throws Exception {
        CssFileManager css = model.getCssFileManager();
        // An empty file at the stylesheet path makes genLocalCssFile write the default stylesheet
        // instead of keeping the file as it is.
        new File(css.getCssFileName()).createNewFile();

        css.genLocalCssFile();

        assertTrue(read(new File(css.getCssFileName())).startsWith("html{-webkit-tap-highlight-color"));
    }

    @Test
    public void scoreRulesAndTopUpItemsAreKeptApart() throws Exception {
        ContentManager content = model.getContentManager();
        assertTrue(json(content.getScoreRules(FetchPolicy.REMOTE_ONLY)).contains("Daily sign-in"));
        assertTrue(json(content.getPayItems(FetchPolicy.REMOTE_ONLY)).contains("600 points"));

        // The LOCAL reads show that rules and pay items are stored apart, each returning its own
        // list.
        assertTrue(json(content.getScoreRules(FetchPolicy.LOCAL)).contains("Post an article"));
        assertTrue(json(content.getPayItems(FetchPolicy.LOCAL)).contains("100 points"));
    }
}
