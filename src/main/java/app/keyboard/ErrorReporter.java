package app.keyboard;

public final class ErrorReporter { // generated-skeleton

}
