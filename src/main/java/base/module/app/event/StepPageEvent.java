package base.module.app.event;

/** Go to the step page. */
public class StepPageEvent {
}
