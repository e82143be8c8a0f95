package ir.raldaro.double_.Activity;

import ir.raldaro.double_.DialogFragments.BetaInstructions;
import ir.raldaro.double_.DialogFragments.BetaOutputName;

/**
 * The beta studio: DubStudio with its own dialogs, the "betaInstructions" preference and callPath 2.
 * VideoOption and DubVideoList open it only while the preference isBetaEnabled is 1.
 */
public class DubStudioBeta extends DubStudio {

    public DubStudioBeta() {
        instructionsKey = "betaInstructions";
        callPath = 2;
    }

    @Override
    void showInstructions() {
        BetaInstructions instructions = new BetaInstructions();
        instructions.DismissListner(enableRecording);
        instructions.show(getFragmentManager(), "instructions");
    }

    @Override
    void showOutputName() {
        BetaOutputName outputName = new BetaOutputName();
        outputName.DismissListner(outputClosed);
        outputName.show(getFragmentManager(), "outputName");
    }
}
