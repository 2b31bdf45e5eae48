package app.model.order;

import kotlin.jvm.internal.Intrinsics;

/**
 * Model representing an instruction item.
 *
 * @param title instruction title
 * @param type  instruction type
 */
public final class InstructionData {
    public String title;
    public int type;

    /**
     * This is the type the delivery instruction adapter reads, and types 1 to 3 get icons there.
     */
    public InstructionData(String instruction_Title, int delivery_instruction_type) {
        super();
        Intrinsics.checkNotNullParameter(instruction_Title, "instruction_Title");
        this.title = instruction_Title;
        this.type = delivery_instruction_type;
    }
}
