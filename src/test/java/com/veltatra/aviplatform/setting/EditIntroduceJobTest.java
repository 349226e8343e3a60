/*
 * Opens the introduction editor from business info and checks that it starts with the text shown
 * there. It then enters text with spaces around it and expects business info and the side menu to
 * show the trimmed text.
 */
package com.veltatra.aviplatform.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.veltatra.aviplatform.R;

import org.junit.Test;

/** J37: the business info's introduction row edits and saves the introduction. */
public class EditIntroduceJobTest extends MerchantTest {

    @Test
    public void savedIntroductionIsWhatTheMerchantShowsNext() throws Exception {
        tap(openMenu().getContentView(), R.id.rl_info);
        BusinessInfoActivity info = started(BusinessInfoActivity.class);
        idleUntil(() -> text(info, R.id.tv_introduce).length() > 0);
        tap(info, R.id.rl_introduce);
        EditIntroduceActivity edit = started(EditIntroduceActivity.class);
        assertEquals(text(info, R.id.tv_introduce), text(edit, R.id.et_introduce));

        ((EditText) edit.findViewById(R.id.et_introduce)).setText("  航材一站式采购，当天发货。 ");
        // The count of 16 includes the spaces: two before, thirteen characters and one after, so
        // the limit label counts the untrimmed text.
        assertEquals(edit.getString(R.string.text_edit_introduce_size_limit, "16"), text(edit, R.id.tv_limit));
        tap(edit, R.id.tv_complete);
        idleUntil(edit::isFinishing);
        assertTrue(edit.isFinishing());
        // Business info reloads the introduction after the editor finishes, so the test waits for
        // the new text.
        idleUntil(() -> text(info, R.id.tv_introduce).startsWith("航材"));
        assertEquals("航材一站式采购，当天发货。", text(info, R.id.tv_introduce));
        // A newly opened menu must show the saved introduction as well.
        assertEquals("航材一站式采购，当天发货。", text(openMenu().getContentView(), R.id.tv_des));
    }
}
