package app.keyboard;

public class EmptyMarker {

}
