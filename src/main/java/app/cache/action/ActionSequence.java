/*
 * Runs a batch of steps as a unit: three parallel lists hold the execute, rollback and cleanup
 * action of each step at the same index. The completed counter records how far execution got. It
 * is the index runStep uses, so execute counts it up while rollback and cleanUp count it back
 * down. If a step fails, execute backs out the steps already done in reverse order and rethrows
 * the failure. Nested sequences are flattened into these lists, and any other Batchable becomes a
 * single step.
 */
package app.cache.action;

import app.log.Logger;
import java.util.ArrayList;
import java.util.List;
import lombok.SneakyThrows;

/**
 * This class is used by this application to represent Action Sequence class.
 */
public class ActionSequence implements Batchable {
    public List<Action> executeSteps = new ArrayList<>();
    public List<Action> rollbackSteps = new ArrayList<>();
    public List<Action> cleanupSteps = new ArrayList<>();
    /**
     * Number of execute steps that finished; runStep uses it as the index of the step to run.
     */
    public int completed = 0;

    /**
     * Stands in for a null step so the three lists always keep equal length and matching indexes.
     */
    public static Action NO_OP = new Action() {
        @Override
        public void execute() {
            //NO OP
        }
    };

    public ActionSequence() {
    }

    public ActionSequence(Action executeStep, Action rollbackStep, Action cleanupStep) {
        this();

        addStep(executeStep, rollbackStep, cleanupStep);
    }

    public void addStep(Action executeStep, Action rollbackStep, Action cleanupStep) {
        executeSteps.add(executeStep != null ? executeStep : NO_OP);
        rollbackSteps.add(rollbackStep != null ? rollbackStep : NO_OP);
        cleanupSteps.add(cleanupStep != null ? cleanupStep : NO_OP);
    }

    public void append(final Batchable batchable) {
        // A nested sequence's steps are spliced in flat, so they are run, rolled back and cleaned
        // up individually by this sequence's counter.
        if (batchable instanceof ActionSequence) {
            ActionSequence sequence = (ActionSequence) batchable;

            executeSteps.addAll(sequence.executeSteps);
            rollbackSteps.addAll(sequence.rollbackSteps);
            cleanupSteps.addAll(sequence.cleanupSteps);
        } else {
            addStep(
                //execute step
                new Action() {
                    @Override
                    public void execute() {
                        batchable.execute();
                    }
                },
                //rollback step
                new Action() {
                    @Override
                    public void execute() throws ActionException {
                        batchable.rollback();
                    }
                },
                //cleanup step
                new Action() {
                    @Override
                    public void execute() {
                        batchable.cleanUp();
                    }
                }
            );
        }
    }

    public final void runStep(List<Action> steps) throws ActionException {
        try {
            // Any other exception, including runtime ones, is wrapped with the index of the step
            // that raised it.
            steps.get(completed).execute();
        } catch (ActionException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ActionException("Exception raised by step: " + completed, ex);
        }
    }

    /**
     * SneakyThrows lets the checked ActionException escape although Batchable.execute declares
     * none.
     */
    @SneakyThrows
    public void execute() {
        if (completed > 0) {
            throw new IllegalStateException("Actions have already been run");
        }

        while (completed < executeSteps.size()) {
            try {
                runStep(executeSteps);
            } catch (ActionException ex) {
                // The failing step itself is not counted, so only earlier steps are rolled back;
                // with completed 2, rollback steps 1 and 0 run.
                if (completed > 0) {
                    // A failure while rolling back is dropped so the original execute failure is
                    // the one rethrown.
                    try {
                        rollback();
                    } catch (ActionException ex2) {
                    }
                }

                throw ex;
            }

            completed++;
        }
    }

    public void rollback() throws ActionException {
        if (completed == 0) {
            throw new IllegalStateException("Actions have not been run");
        }

        // The post-decrement runs before each step, so with completed 3 this runs steps 2, 1, 0 in
        // reverse.
        while (completed-- > 0) {
            try {
                runStep(rollbackSteps);
            } catch (ActionException ex) {
                Logger.error("Action", "Error backing out step: " + completed + "", ex);
                throw ex;
            }
        }
    }

    @SneakyThrows
    public void cleanUp() {
        if (completed != executeSteps.size()) {
            throw new IllegalStateException("Actions did not all run");
        }

        while (completed-- > 0) {
            try {
                runStep(cleanupSteps);
            } catch (ActionException ex) {
                Logger.error("Action", "Error cleaning up step: " + completed + "", ex);
                throw ex;
            }
        }
    }
}
