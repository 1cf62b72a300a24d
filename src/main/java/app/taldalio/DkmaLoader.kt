package app.taldalio

/** A request for the page or places at [location]. */
class DkmaLoader(val location: String?)
