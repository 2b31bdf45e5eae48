package app.model.order;

import kotlin.jvm.internal.Intrinsics;

/**
 * Model representing an instruction item.
 *
 * @param instruction_Title     the instruction title
 * @param delivery_instruction_type the delivery instruction type
 */
public final class InstructionItem {
    public String title;
    public int type;

    /**
     * The title must be non-null. The type is stored without any range check.
     */
    public InstructionItem(String instruction_Title, int delivery_instruction_type) {
        super();
        Intrinsics.checkNotNullParameter(instruction_Title, "instruction_Title");
        this.title = instruction_Title;
        this.type = delivery_instruction_type;
    }
}
