package kr.co.dralero.valrazo.presentation.view;

/** The view component's injector of the toolbar frame, which its Hilt base calls. */
public interface ToolbarComponent {
    void injectCustomToolbarWrapper(CustomToolbarWrapper wrapper);
}
