/*
 * Weight classes from BodyWeightLevelTool; None marks non-positive weight or age past 216 months.
 */
package unnamed

enum class BodyLevel {
    None,
    Stand,
    Fatty,
    Thin,
    Over,
    Lean
}
