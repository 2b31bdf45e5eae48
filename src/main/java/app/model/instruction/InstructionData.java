/*
 * Plain holder for one delivery instruction; instructionId is a nullable Integer, and the adapter
 * never marks a row with a null id as selected.
 */
package app.model.instruction;

public final class InstructionData {
    public Integer instructionId;
    public String title;
    public String description;

    public InstructionData(String title, String description, Integer instructionId) {
        this.title = title;
        this.description = description;
        this.instructionId = instructionId;
    }
}
