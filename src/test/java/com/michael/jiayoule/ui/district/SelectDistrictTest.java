/*
 * Checks picking a county from the district screen opened by the main toolbar's location text, and
 * that the choice comes back to the toolbar. row searches the view tree recursively for a list row
 * whose nameTextView shows a name; expand taps that row through its AdapterView so the list's own
 * item click handling runs. The test also counts POST area requests to check that the whole
 * selection makes exactly one.
 */
package com.michael.jiayoule.ui.district;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectDistrictTest {

    /**
     * Started fresh for each test; areaCalls reads its log.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The list row (a child of an AdapterView) that shows this name, or null. */
    private static View row(View view, String name) {
        // Only direct children of an AdapterView count, so the same name shown outside a list row
        // is not matched.
        if (view.getParent() instanceof AdapterView) {
            TextView text = (TextView) view.findViewById(R.id.nameTextView);
            if (text != null && name.equals(text.getText().toString())) {
                return view;
            }
        }
        // Searches children depth-first and returns the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a province or city row: its list expands it. */
    private static void expand(View root, String name) {
        // Rows appear only after the list has its data, so the test waits before tapping.
        TestHost.waitFor(() -> row(root, name) != null);
        View row = row(root, name);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The position comes from the list itself, so the item click reports the row's real place
        // in the expanded list.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void countyChosenFromTheBackendsTreeShowsInTheMainToolbar() {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        TextView location = (TextView) main.findViewById(R.id.locationTextView);
        assertEquals(View.VISIBLE, location.getVisibility());
        // The count is taken before the tap so only requests made during the selection are
        // compared.
        int areaCalls = areaCalls();
        location.performClick();
        SelectDistrictActivity select = TestHost.launch(SelectDistrictActivity.class,
                TestHost.nextStartedActivity()).get();
        View root = select.findViewById(R.id.expandableListView);
        expand(root, "山东省");
        expand(root, "青岛市");
        TestHost.waitFor(() -> row(root, "黄岛区") != null);
        // Opening the screen and expanding province and city make exactly one POST area request.
        assertEquals(areaCalls + 1, areaCalls());
        // The county row is tapped directly instead of through the list's item click.
        row(root, "黄岛区").performClick();

        assertTrue(select.isFinishing());
        TestHost.waitFor(() -> "黄岛区".equals(location.getText().toString()));
        // The tag holds the comma-joined value the toolbar keeps for the chosen county.
        assertEquals("370000,370200,370211", location.getTag());
    }

    private int areaCalls() {
        // Only lines that start with "POST area" are counted.
        return (int) backend.log().stream().filter(line -> line.startsWith("POST area")).count();
    }
}
