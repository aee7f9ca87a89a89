package kr.co.valrazo.designsystem.template.emptyState

/** Where an empty state sits (the same as [EmptyStateAlignment]). */
typealias EmptyStatePosition = EmptyStateAlignment
