package profile

/** One group of profile options (users/profile-info) as the edit screen shows it, with the ids the member picked. */
data class ProfileOptions(val options: Options, val selectedIds: Set<Int>) {

    class Options(val toList: List<Option>)

    /** [isSelected]: the option is drawn in the accent colour when picked. */
    data class Option(val id: Int, val value: String, val isSelected: Boolean = false)
}
