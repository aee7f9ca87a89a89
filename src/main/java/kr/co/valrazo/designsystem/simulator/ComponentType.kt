/*
 * Defines a closed set of component kinds, each carrying a display label string. Every kind is a
 * singleton object except Header, which also holds a title. Because the class is sealed, a when
 * over ComponentType can be exhaustive, so adding a subtype makes every such exhaustive when
 * handle it. Several labels share a group prefix followed by " - " and the variant name, as in
 * "Button - Solid Button".
 */
package kr.co.valrazo.designsystem.simulator

/**
 * The label is fixed per subtype by its constructor call, so two Header instances with different
 * titles still report the same label "Header".
 */
sealed class ComponentType(val label: String) {
    object Color : ComponentType("Color")
    object Typography : ComponentType("Typography")
    object Icon : ComponentType("Icon")
    object Spacing : ComponentType("Spacing")
    object Web : ComponentType("Web")
    object PlaceholderImage : ComponentType("Placeholder Image")
    object LoadingSpinner : ComponentType("Loading Spinner")
    object PartialLoading : ComponentType("Partial Loading")
    object EmptyState : ComponentType("Empty State")
    object CarouselIndicator : ComponentType("Carousel Indicator")
    object PagingNumberIndicator : ComponentType("Paging Number Indicator")
    object BottomBar : ComponentType("Bottom Bar")
    object TopBar : ComponentType("Top Bar")
    object BottomSheet : ComponentType("Bottom Sheet")
    object Dialog : ComponentType("Dialog")
    object Snackbar : ComponentType("Snackbar")
    object Tooltip : ComponentType("Tooltip")
    /**
     * As a data class, Header compares by title: Header("A") equals another Header("A") but not
     * Header("B"). Each object subtype instead has exactly one instance, compared by identity.
     */
    data class Header(val title: String) : ComponentType("Header")
    object Title : ComponentType("Title")
    object Divider : ComponentType("Divider")
    /**
     * The four text-field kinds share the "Text fields - " prefix, and only the part after it
     * tells them apart.
     */
    object PasswordField : ComponentType("Text fields - Password")
    object TextField : ComponentType("Text fields - Text Field")
    object TextArea : ComponentType("Text fields - Text Area")
    object TextInputLabel : ComponentType("Text fields - Text Input Label")
    object Badge : ComponentType("Badge")
    object Shadow : ComponentType("Shadow")
    object PagingIndicator : ComponentType("Paging Indicator")
    object Chip : ComponentType("Chip - Chip")
    object ChipGroup : ComponentType("Chip - Chip Group")
    object Tab : ComponentType("Tab")
    object RadioButton : ComponentType("Radio Button - Radio Button")
    object RectangleRadioButton : ComponentType("Radio Button - Rectangle Radio Button")
    object CheckBox : ComponentType("CheckBox")
    object Dropdown : ComponentType("Dropdown")
    object SolidButton : ComponentType("Button - Solid Button")
    object LineButton : ComponentType("Button - Line Button")
    object TextButton : ComponentType("Button - Text Button")
    object ContainerTextButton : ComponentType("Button - Container Text Button")
    object KeyboardButton : ComponentType("Button - Keyboard Button")
    object OnOffButton : ComponentType("Button - On Off Button")
    object IconButton : ComponentType("Button - Icon Button")
    object FloatingActionButton : ComponentType("Button - Floating Action Button")
    object ButtonGroup : ComponentType("Button - Button Group")
    object ProductList : ComponentType("Product List")
    object SelectionLabel : ComponentType("Selection Label")
    object SearchBar : ComponentType("Search Bar")
}
