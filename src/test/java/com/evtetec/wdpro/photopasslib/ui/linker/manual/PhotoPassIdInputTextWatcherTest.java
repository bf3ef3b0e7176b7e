/*
 * Checks that the id field's text watcher strips spaces inserted in the middle of the code and
 * keeps the caret inside the text.
 */
package com.evtetec.wdpro.photopasslib.ui.linker.manual;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The PhotoPass id field reformats what the guest types or pastes.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPassIdInputTextWatcherTest {

    @Test
    public void spacesPastedInsideTheCodeAreDroppedAndTheCaretStaysInTheText() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setText("ABCD");
        // Attached after setText, so only the later insert goes through the watcher.
        editText.addTextChangedListener(new PhotoPassIdInputTextWatcher(editText, new PhotoPassIdFormatter(), null, null));
        editText.setSelection(2);

        editText.getText().insert(2, "   ");

        assertEquals("ABCD", editText.getText().toString());
        // The three spaces inserted at index 2 are removed, and the caret ends at 4, the end of
        // the four characters.
        assertEquals(4, editText.getSelectionEnd());
    }
}
