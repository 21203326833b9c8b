(ns nml.core)

(defn -main
  "Prints the arguments on one line, separated by single spaces, as echo does."
  [& args]
  (apply println args))
