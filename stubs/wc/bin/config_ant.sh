#!/bin/sh
# Stand-in for the commerce server's config_ant script: prints the arguments it was given and
# what it would update, and changes nothing.
# Arguments: -buildfile file -DinstName=instance -DupdateCEP=yes|no
echo "config_ant.sh was given $# arguments:"
for a in "$@"; do
  echo "  $a"
  case "$a" in -DinstName=*) inst=${a#-DinstName=} ;; esac
done
echo "would run build file $2 to update the configuration of instance $inst"
exit 0
