/*
 * Stores the tapped instruction's id on the delivery instruction page as text: id 4 becomes "4",
 * and a null id becomes "null" through String.valueOf. checkNotNull rejects a null item.
 */
package app.ui.instruction.audio;

import android.view.View;

import app.ui.instruction.adapter.InstructionAdapter;
import app.model.instruction.InstructionData;

import com.welmeto.ordering.ui.deliveryInstructions.Activity.DeliveryInstructionPage;

import kotlin.jvm.internal.Intrinsics;

public final class InstructionSelectListener implements InstructionAdapter.ItemClickListener {
    public final DeliveryInstructionPage page;

    public InstructionSelectListener(DeliveryInstructionPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(View view, int position, InstructionData instruction) {
        Intrinsics.checkNotNull(instruction);
        page.selectedInstruction = String.valueOf(instruction.instructionId);
    }
}
